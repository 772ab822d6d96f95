package prefs

import android.content.SharedPreferences

/**
 * The period filter setting, kept in the SharedPreferences that GastoApplication hands to init.
 */
object PeriodFilterPrefs {
    /**
     * init must run before any get or put, or this lateinit access throws.
     */
    private lateinit var prefs: SharedPreferences

    fun init(prefs: SharedPreferences) {
        this.prefs = prefs
    }

    /**
     * A key never stored reads as 0.
     */
    fun getInt(key: String): Int = prefs.getInt(key, 0)

    /** Stores the value at once and returns the editor that saved it. */
    fun putInt(key: String, value: Int): SharedPreferences.Editor =
        prefs.edit().putInt(key, value).also { it.apply() }
}
