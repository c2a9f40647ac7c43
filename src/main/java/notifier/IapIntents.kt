package notifier

/** helper.IapIntents (posts the app's notifications) under the name the reply broadcast imports. */
typealias IapIntents = helper.IapIntents
