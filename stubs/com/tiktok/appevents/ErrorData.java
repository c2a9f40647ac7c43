// Stand-in for the TikTok Business SDK (com.tiktok.appevents.ErrorData): why a deferred deep-link
// fetch failed. The stand-in sends no requests, so none fails; callers only name the type.
package com.tiktok.appevents;

public class ErrorData {
}
