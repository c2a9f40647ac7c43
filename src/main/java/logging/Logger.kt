package logging

/** logging.Logs under the other name some files use. */
typealias Logger = Logs
