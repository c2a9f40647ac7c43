package tm

import logging.Logs

/** logging.Logs under the name the decompiled files use. */
typealias Logs = Logs
