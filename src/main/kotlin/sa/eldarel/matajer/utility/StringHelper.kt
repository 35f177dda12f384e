package sa.eldarel.matajer.utility

class StringHelper {
    companion object {
        /**
         * The text with start put before it and end after it.
         */
        fun addStartEnd(text: String, start: String, end: String): String = start + text + end
    }
}
