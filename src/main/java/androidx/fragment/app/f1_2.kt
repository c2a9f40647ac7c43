package androidx.fragment.app

import androidx.activity.result.contract.ActivityResultContracts

/** The activity-result contract that the decompiled files make as f1_2(4): starting an Intent for a result. */
fun f1_2(kind: Int) = ActivityResultContracts.StartActivityForResult()
