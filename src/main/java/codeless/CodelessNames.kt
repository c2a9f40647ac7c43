@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package codeless

import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.appevents.codeless.ViewIndexingTrigger

/** The Facebook SDK's codeless view indexer and its shake trigger under the names DeviceTracker uses. */
internal typealias l = ViewIndexer
internal typealias m = ViewIndexingTrigger
