package f3

/** androidx.swiperefreshlayout's progress spinner drawable under R8's name. */
typealias d_2 = androidx.swiperefreshlayout.widget.CircularProgressDrawable
