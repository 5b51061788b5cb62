package app.dialog

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.view.View
import android.widget.TextView
import com.lordatec.torqapp.R
import com.lordatec.torqapp.relationships.JobTargetOTM
import com.lordatec.torqapp.relationships.TargetResultOTM

/**
 * Handles the clicks on the column headers, action buttons and breadcrumbs of a
 * [JobSelectionDialog] instance.
 *
 * @param fragment [JobSelectionDialog]
 * The fragment whose Views this [JobSelectionClickListener] instance acts upon.
 * @param action [Int]
 * The action type this [JobSelectionClickListener] instance is to carry out.
 *
 * @property action [Int]
 * The action type this [JobSelectionClickListener] instance is to carry out.
 */
class JobSelectionClickListener(private val fragment: JobSelectionDialog, private val action: Int): View.OnClickListener {
  companion object Macros {
    /** Defines the action type produced by the `setClickListener(column1)` call. */
    const val SORT_COLUMN_ONE   = 0
    /** Defines the action type produced by `setClickListener(column2)`. */
    const val SORT_COLUMN_TWO   = 1
    /** Defines the action type produced by `setClickListener(column3)`. */
    const val SORT_COLUMN_THREE = 2
    /** Defines the action type produced by `setClickListener(column4)`. */
    const val SORT_COLUMN_FOUR  = 3

    /** Defines the action type produced by `setClickListener(cancelButton)`. */
    const val CANCEL_JOB_SELECTION = 4
    /** Defines the action type produced by `setClickListener(transmitButton)`. */
    const val SEND_RESULT = 5
    /** Defines the action type produced by a breadcrumb's click listener. */
    const val BREADCRUMB = 6
  }

  /**
   * Carries out this instance's [action] upon a click.
   *
   * @param view [View]? The clicked [View].
   */
  override fun onClick(view: View?) {
    // Execution.
    when (action) {
      SORT_COLUMN_ONE -> {
        fragment.log("`column1ClickListener():` Executing. Sorting by column 1.")
        fragment.updateSortParameters(fragment.binding.FJSCHColumn1)
        fragment.log("`column1ClickListener():` Completed.")
      }
      SORT_COLUMN_TWO -> {
        fragment.log("`column2ClickListener():` Executing. Sorting by column 2.")
        fragment.updateSortParameters(fragment.binding.FJSCHColumn2)
        fragment.log("`column2ClickListener():` Completed.")
      }
      SORT_COLUMN_THREE -> {
        fragment.log("`column3ClickListener():` Executing. Sorting by column 3.")
        fragment.updateSortParameters(fragment.binding.FJSCHColumn3)
        fragment.log("`column3ClickListener():` Completed.")
      }
      SORT_COLUMN_FOUR -> {
        fragment.log("`column4ClickListener():` Executing. Sorting by column 4.")
        fragment.updateSortParameters(fragment.binding.FJSCHColumn4)
        fragment.log("`column4ClickListener():` Completed.")
      }
      SEND_RESULT -> {
        fragment.log("`transmitButtonClickListener():` Executing. Calling `extractSelectedEntity()`.")
        fragment.log("`extractSelectedEntity():` Executing.")
        // hasSelection must already hold a value or `!!` throws. With no selection the click sends
        // nothing and the fragment stays open.
        if (fragment.jobAdapter.selectionMode.value!!) {
          fragment.log("`extractSelectedEntity():` At least one item is selected.")
          val entityType = fragment.jobAdapter.entityLevel.value!!

          // Entity type 1 marks Jobs, any other marks Targets.
          if (entityType == 1) {
            fragment.log("`extractSelectedEntity():` Extracting selected Job Relation.")
            val adapter = fragment.jobAdapter
            // The cast relies on entity type 1 meaning the adapter holds JobTargetOTM items. A
            // mismatch throws ClassCastException.
            val relation = adapter.getItem(adapter.pendingIndex) as JobTargetOTM
            fragment.log("`extractSelectedEntity():` Transmitting `UUID` of `${relation.job.uuid}` through `sendResult(OK)`.")
            // The type argument passed on (1 for a Job, 2 for a Target) mirrors the adapter's
            // entity type.
            fragment.sendResult(RESULT_OK, 1, relation.job.uuid)
          } else {
            fragment.log("`extractSelectedEntity():` Extracting selected Target Relation.")
            val adapter = fragment.jobAdapter
            val relation = adapter.getItem(adapter.pendingIndex) as TargetResultOTM
            fragment.log("`extractSelectedEntity():` Transmitting `UUID` of `${relation.target.targetUUID}` through `sendResult(OK)`.")
            fragment.sendResult(RESULT_OK, 2, relation.target.targetUUID)
          }
        } else {
          fragment.log("`extractSelectedEntity():` No items are selected. Returning.")
        }
        fragment.log("`extractSelectedEntity():` Completed.")
        fragment.log("`transmitButtonClickListener():` Completed.")
      }
      CANCEL_JOB_SELECTION -> {
        fragment.log("`cancelButtonClickListener():` Executing. Calling `sendResult(CANCELED)`.")
        // A cancel carries neither an entity type nor a UUID.
        fragment.sendResult(RESULT_CANCELED, null, null)
        fragment.log("`cancelButtonClickListener():` Completed.")
      }
      BREADCRUMB -> {
        fragment.log("`breadcrumb.onClick():` Commenced.")
        // The view must be a TextView. A view missing from `breadcrumbs` yields index -1 and lands
        // in the unsupported branch, as does any index other than 0.
        if (fragment.breadcrumbs.indexOf(view as TextView) == 0) {
          fragment.log("`breadcrumb.onClick():` Breadcrumb 1 selected.")
          // selectedJob must hold a value by the time breadcrumb 0 is shown.
          val relation = fragment.jobSelectionVM.selectedJobTarget.value!!

          // Target population.
          fragment.log("`breadcrumb.onClick():` Populating `jobAdapter` with all child Targets of the selected `Job`.")
          // Entity type 2 switches the adapter to Targets, so a later send takes the
          // TargetResultOTM path.
          fragment.jobAdapter.setItems(relation.targets, 2)
          fragment.log("`breadcrumb.onClick():` Calling `showFourthColumn()`.")
          fragment.showFourthColumn(fragment.getString(R.string.nameTitle), fragment.getString(R.string.targetTitle))

          // Sort configuration.
          fragment.log("`breadcrumb.onClick():` Re-initializing `isSortAscending` with a value of `false`.")
          // The direction is reset before sorting so that returning to the Target level always
          // starts the column-two sort from the same state.
          fragment.jobSelectionVM.sortAscending.value = false
          fragment.log("`breadcrumb.onClick():` Calling `updateSortParameters(binding.FJSTVResultsTableC2Title)`.")
          fragment.updateSortParameters(fragment.binding.FJSCHColumn2)

          // Breadcrumb update.
          fragment.log("`breadcrumb.onClick():` Calling `updateBreadcrumbs(${relation.job.name})`.")
          fragment.updateBreadcrumbs(1, relation.job.name)
        } else {
          fragment.log("`breadcrumb.onClick():` Unsupported breadcrumb selected.")
        }
      }
      else -> {
        // Any action value outside 0–6 sorts by column four, the same as SORT_COLUMN_FOUR.
        fragment.log("`column4ClickListener():` Triggered!.")
        fragment.updateSortParameters(fragment.binding.FJSCHColumn4)
        fragment.log("`column4ClickListener():` Completed!.")
      }
    }
  }
}
