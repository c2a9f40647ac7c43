// Stand-in for Pangle's network call (the Pangle SDK is not served).
package com.bytedance.sdk.component.vDE.Is

interface vDE_2
