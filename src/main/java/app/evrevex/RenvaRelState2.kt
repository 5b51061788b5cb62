/*
 * Keeps each setting in its own LiveData so a view can observe a single value. Holders created
 * without an argument read null until first set, while the section flags start with concrete
 * defaults.
 */
package app.evrevex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The tool settings screen's state (SettingsF): which sections are open, and the tool's settings
 * as last read from it or chosen by the user.
 */
class RenvaRelState2 : ViewModel() {
    /**
     * Only the tool info section starts expanded, and the other four section flags start false.
     */
    val lastSectionShown = MutableLiveData(false)
    val toolInfoShown = MutableLiveData(true)
    val secondSectionShown = MutableLiveData(false)
    val thirdSectionShown = MutableLiveData(false)
    val notificationsShown = MutableLiveData(false)

    /**
     * The var holders from here down can be replaced outright, and observers attached to a
     * replaced instance keep watching the old one and see no further updates.
     */
    var searchQuery = MutableLiveData<String?>()

    var sortOrder = MutableLiveData<Int?>()
    var page = MutableLiveData<Int?>()
    var total = MutableLiveData<Int?>()

    var showFilters = MutableLiveData<Boolean?>()
    var showProgress = MutableLiveData<Boolean?>()
    var showEmptyState = MutableLiveData<Boolean?>()

    var hasMore = MutableLiveData<Boolean?>()
    var hasMoreItems = MutableLiveData<Boolean?>()

    var archived = MutableLiveData<Boolean?>()
    var pinned = MutableLiveData<Boolean?>()

    var itemCount = MutableLiveData<Int?>()
    var pendingCount = MutableLiveData<Int?>()

    var columns = MutableLiveData<Int?>()
    var minCount = MutableLiveData<Int?>()
    var maxCount = MutableLiveData<Int?>()

    var canEdit = MutableLiveData<Boolean?>()
    var offline = MutableLiveData<Boolean?>()
    var syncing = MutableLiveData<Boolean?>()

    var dirtyFlag = MutableLiveData<Boolean?>()
    var collapsed = MutableLiveData<Boolean?>()

    var selectedCount = MutableLiveData<Int?>()
    var lastIndex = MutableLiveData<Int?>()

    var retryCount = MutableLiveData<Int?>()

    // Pro-type tool settings.
    val measureModeID = MutableLiveData<Int>()
    /**
     * These are declared non-null in Kotlin, yet with no initial value each reads null through
     * value until first set, so readers must allow for null.
     */
    val isWrenchLocked = MutableLiveData<Boolean>()
    val isMenuLocked = MutableLiveData<Boolean>()
    val isPresetLocked = MutableLiveData<Boolean>()
    val disconnectLockID = MutableLiveData<Int>()
    val isVibrationEnabled = MutableLiveData<Boolean>()
    val keyBeepEnabled = MutableLiveData<Boolean>()
    val targetBeepEnabled = MutableLiveData<Boolean>()
    val languageID = MutableLiveData<Int>()
    val isScreenBacklit = MutableLiveData<Boolean>()
    val decimalMarkID = MutableLiveData<Int>()
    val toolLEDsEnabled = MutableLiveData<Boolean>()
    val sleepTimeID = MutableLiveData<Int>()
    val communicationsProtocol = MutableLiveData<String>()

    // Evo-type tool settings.
    val dateFormat = MutableLiveData<Int>()
    /**
     * These follow the same rule as the Pro-type group: with no initial value they read null until
     * set.
     */
    val direction = MutableLiveData<Int>()
    val cycleCount = MutableLiveData<Int>()
    val batchSize = MutableLiveData<Int>()
    val targetCount = MutableLiveData<Int>()
    val tolerance = MutableLiveData<Int>()
    val autoResetEnabled = MutableLiveData<Boolean>()
    val twoStageEnabled = MutableLiveData<Boolean>()
    val invertedDisplay = MutableLiveData<Boolean>()
    val toolLocked = MutableLiveData<Boolean>()
}
