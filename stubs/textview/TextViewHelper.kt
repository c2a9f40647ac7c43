// Stand-in for a library's text-view helper that no served library matches, as app.core.DelegatingAdapter
// builds it (its type 8): it holds the view it helps; nothing calls a member of it.
package textview

import android.widget.TextView

class TextViewHelper(@JvmField val view: TextView)
