package com.lordatec.torqapp.ui.fragment

import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.lordatec.torqapp.comms.BLEConnService
import com.lordatec.torqapp.relationships.ResultComponentOTM
import com.lordatec.torqapp.ui.activity.LandingPageA
import com.lordatec.torqapp.views.ColumnHeader
import constants.Entity
import databinding.FragmentPeakMeasureBinding
import app.dialog.RetryCycleDialogFragment
import kotlinx.coroutines.launch
import logging.AppLog
import app.tool.CommsManager
import app.tool.EmuProtronicCM
import app.tool.EvotorqueCM
import managers.LogHelper
import app.tool.ProtronicCM
import viewmodels.CommsVM
import app.evrevex.RenvaRelViewModel
import viewmodels.PeakMeasureVM

class PeakMeasureF() : Fragment() {

	lateinit var binding: FragmentPeakMeasureBinding
	lateinit var _peakMeasureVM: PeakMeasureVM
	lateinit var _renvaRelVM: RenvaRelViewModel
	lateinit var _commsVM: CommsVM
	private var commsManager: CommsManager? = null

	private var protronicCM: ProtronicCM? = null
	private var evotorqueCM: EvotorqueCM? = null


	fun log(message: String) {

		LogHelper.log(PeakMeasureF::class.java, "getLogger(PeakMeasureF::class.java)", AppLog, message,
			PeakMeasureF::class.simpleName)
	}


	/**
	 * Inserts a newly-received result and its components into the database, stores it in
	 * `PeakMeasureVM` and marks the matching bolt in the `FlangeGraphic`.
	 *
	 * @param resultRelation [ResultComponentOTM] Result received from the serial transmitter.
	 */
	fun processReceivedResult(resultRelation: ResultComponentOTM) {

		log("`processReceivedResult()`: Executing.")

		log("`processReceivedResult()`: Inserting `resultRelation.result` into the database.")
		val readingVM = _renvaRelVM
		val result = resultRelation.result
		// The insert is launched without being awaited, so it may finish after the rest of this
		// method.
		readingVM.viewModelScope.launch { readingVM.insertReading(result) }

		log("`processReceivedResult()`: Inserting `resultRelation.components` into the database.")
		val componentsVM = _renvaRelVM
		val components = resultRelation.components
		componentsVM.viewModelScope.launch { componentsVM.insertComponents(components) }

		log("`processReceivedResult()`: Dismissing inflated `RetryCycleDF` instance if displayed.")

		// The retry dialog is dismissed only when it is the sole entry on the dialog stack, so
		// index 0 is that dialog; with other dialogs stacked, it stays shown.
		if ((requireActivity() as LandingPageA).containsDialogOfType(RetryCycleDialogFragment::class)
			&& (requireActivity() as LandingPageA).dialogStack.size == 1) {

			(requireActivity() as LandingPageA).dialogStack[0].dismiss()

			log("`processReceivedResult():` Popping `RetryCycleDF` from `Stack`.")
			(requireActivity() as LandingPageA).popDialogStack(parentFragmentManager)
		}

		val boltIndex: Int

		// One (or more) Results await smart sensor re-attempt.
		if (_peakMeasureVM.resultComponents.isNotEmpty()) {

			log("`processReceivedResult()`: One (or more) `Results` await re-attempting. Storing result in `PeakMeasureVM`.")

			var visibleResultIndex = -1

			// If progress is past the end of tags, the exception is caught here and nothing is
			// overwritten. A null progress is not caught.
			try { // Get the UUID of the erroneous result, so the correct one can be overwritten.
				val tags = _peakMeasureVM.tags
				val activeIndex = _peakMeasureVM.progress.value!!

				val activeUuid = tags[activeIndex]

				// Find the index within `visibleRC` of the `ResultComponentOTM` with the `resultUUID` of `activeUuid`.
				_peakMeasureVM.visibleResultComponents.forEach {
					if (it.result.resultUUID == activeUuid) {
						visibleResultIndex = _peakMeasureVM.visibleResultComponents.indexOf(it)
					}
				}

				// A visibleResultIndex of -1 means no visible result has the active UUID, so the
				// new result is dropped from the visible list.
				if (visibleResultIndex != -1) {

					val resultComponentOTM = ResultComponentOTM(resultRelation.result, resultRelation.components)

					log("`processReceivedResult()`: Tightening a new bolt. Storing result in `PeakMeasureVM`.")

					log("Overwriting index $visibleResultIndex")

					_peakMeasureVM.visibleResultComponents[visibleResultIndex] = resultComponentOTM
				}

			} catch (e: IndexOutOfBoundsException) {

				log("`processReceivedResult()`: IndexOutOfBoundsException $e caught.")
			}

			log("`processReceivedResult()`: Calculating index of bolt to retry in `FlangeGraphic`.")
			// The modulo keeps the bolt index within 0..11; for example, a progress of 13 gives 1.
			boltIndex = (_peakMeasureVM.progress.value!! % 12)

		} else { // No Results await smart sensor re-attempt

			val resultComponentOTM = ResultComponentOTM(resultRelation.result, resultRelation.components)


			log("`processReceivedResult()`: Tightening a new bolt. Storing result in `PeakMeasureVM`.")

			_peakMeasureVM.visibleResultComponents.add(resultComponentOTM)

			log("`processReceivedResult()`: Calculating index of the tightened bolt in `FlangeGraphic`.")

			// cycleCount counts from 1, so cycle 1 maps to bolt 0 and cycle 13 wraps back to bolt
			// 0. A cycleCount of 0 gives -1, because Kotlin's % keeps the sign.
			boltIndex = (resultRelation.result.cycleCount - 1) % 12
		}

		log("`processReceivedResult()`: Calling `extractNextBoltOffset($boltIndex)`.")

		val nextBoltOffset = binding.flangeGraphic.extractNextBoltOffset(boltIndex)

		val nextBoltIndex = boltIndex + nextBoltOffset

		// Mark the circular graphic in the bolt's position with it's result.
		if (resultRelation.result.successState)
		{
			log("`processReceivedResult()`: Success detected! Applying  `FlangeGraphic.SUCCESS` to `bolts[$nextBoltIndex]``.")

			// The list is changed in place and then set back, so LiveData observers are notified;
			// changing it in place alone notifies no one.
			_peakMeasureVM.selectedIds.value!!.apply{ set(nextBoltIndex, 3) }.apply(_peakMeasureVM.selectedIds::setValue)
		}
		else
		{
			log("`processReceivedResult()`: Failure detected! Applying  `FlangeGraphic.FAILURE` to `bolts[$nextBoltIndex]``.")

			_peakMeasureVM.selectedIds.value!!.apply{ set(nextBoltIndex, 2) }.apply(_peakMeasureVM.selectedIds::setValue)
		}

		log("`processReceivedResult()`: Updating `_peakMeasureVM.batchSizeValue` with ${resultRelation.result.cycleCount}.")
		// position must be set before the completion check below, which reads it for new bolts.
		_peakMeasureVM.position.value = (resultRelation.result.cycleCount)

		when {
			_peakMeasureVM.resultComponents.isNotEmpty() -> {

				log("`processReceivedResult()`: 1+ `Results` awaited. Extracting `cycleIndex`.")

				// Progress moves on only while it stays below the retry count. With 3 awaited
				// results and progress 2, cycleIndex becomes 3 and progress stays at 2.
				var cycleIndex = _peakMeasureVM.progress.value!!

				cycleIndex++

				log("`processReceivedResult()`: Assessing completion state of re-attempted `Results`.")
				assessCompletionState(cycleIndex, _peakMeasureVM.resultComponents.size, nextBoltIndex)

				when {
					cycleIndex < _peakMeasureVM.resultComponents.size -> {

						log("`processReceivedResult()`: 1+ `Result(s)` awaited. Updating `activeResultID`.")
						_peakMeasureVM.progress.value = (cycleIndex)
					}
				}
			}
			else -> {
				log("`processReceivedResult()`: Assessing completion state of transmitted `Target`.")
				assessCompletionState(_peakMeasureVM.position.value!!, _commsVM.selectedTargetResult.value!!.target.repetitions, nextBoltIndex)
			}
		}

		log("`processReceivedResult()`: Completed.")
	}


	fun setCommsManager(newCommsManager: CommsManager) {
		commsManager = newCommsManager
	}


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		log("`onCreate():` Applying `FLAG_KEEP_SCREEN_ON` to parent Activity.")
		(requireActivity() as LandingPageA).window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

	}



	fun transmitReceivedEntity(service: BLEConnService?, entityType: Int) {
		// `entityType` reflects the transmission `type` (job/target).
		log("`transmitReceivedEntity():` Executing.")

		// A null isCMCreated value throws here.
		if (_commsVM.isCMCreated.value!! && service != null) {

			log("`transmitReceivedEntity():` `CommsManager` and `BLEConnService` are both instantiated.")

			if (service.commsManager != null) {

				log("`transmitReceivedEntity():` Storing class-scope reference to `service`'s `CommsManager`.")

				setCommsManager(service.commsManager!!)

				log("`transmitReceivedEntity():` Calling `toolIdentExtraction()`.")

				log("`toolIdentExtraction()`: Executing.")
				(requireActivity() as LandingPageA).toolIdentTracker().start()

				val productId = getCommsManager().productId()

				// A product ID of -1 or 1 takes the ProtronicCM branch, 2 takes EvotorqueCM, and
				// any other value shows the unknown-product dialog; entity handling below still
				// runs in every case.
				if (productId != -1 && productId != 1) {

					if (productId != 2) {

						log("`toolIdentExtraction()`: Unknown branch condition. Calling `inflateUnknownProductDialog()`.")
						inflateUnknownProductDialog()
					} else {

						log("`toolIdentExtraction()`: ebtID branch condition. Populating `evotorqueCM`.")
						// This cast throws if the manager for product ID 2 is not an EvotorqueCM.
						evotorqueCM = getCommsManager() as EvotorqueCM

						// Commands are pushed in this order, so the result stream is enabled only
						// after the calibration date, configuration and serial requests.
						log("`toolIdentExtraction()`: Pushing 'Get Calibration Date (CD)' command to stack.")
						val calDateCM = evotorqueCM!!
						calDateCM.log("`getCalDate()`: Executing.")
						// The command is encoded in the manager's charset and ends in CR LF.
						val bytes = "CD\r\n".toByteArray(calDateCM.charset)
						calDateCM.log("`getCalDate()`: Completed. Calling `pushTransmissionStack(CD\r\n)`.")
						calDateCM.pushTransmissionStack(bytes, calDateCM.calDateHandler, 1)

						log("`toolIdentExtraction()`: Pushing 'Get Configuration (RC)' command to stack.")
						evotorqueCM!!.getConfiguration()

						log("`toolIdentExtraction()`: Pushing 'Get Tool Serial (RS)' command to stack.")
						evotorqueCM!!.getToolSerial()

						log("`toolIdentExtraction()`: Pushing 'Enable Result Stream (RE:1)' command to stack.")
						evotorqueCM!!.enableResultStream()
					}
				} else {

					// EmuProtronicCM is checked before the plain ProtronicCM cast because an
					// emulator instance also passes that cast and would then get no emulate
					// button.
					if (getCommsManager() is EmuProtronicCM) {

						log("`toolIdentExtraction():` proID branch condition. Extracting `EmuProtronicCM` instance.")
						protronicCM = getCommsManager() as EmuProtronicCM

						// Button that drives the emulated tool.
						val button: ImageButton = FloatingActionButton(requireContext())
						button.layoutParams = ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
						// The click reads the protronicCM field at click time, not the instance
						// captured here.
						button.setOnClickListener { (protronicCM as EmuProtronicCM).emulateResult() }

						binding.root.addView(button)
					} else {

						log("`toolIdentExtraction():` proID branch condition. Extracting `ProtronicCM` instance.")
						protronicCM = getCommsManager() as ProtronicCM
					}

					log("`toolIdentExtraction()`: Pushing 'WRENCH_IDENT' command to stack.")
					protronicCM!!.getWrenchIdent(false, "")

					log("`toolIdentExtraction()`: Pushing 'WRENCH_SN' command to stack.")
					protronicCM!!.getWrenchSerial()

					log("`toolIdentExtraction()`: Pushing 'MODEL_NUMBER' command to stack.")
					protronicCM!!.getModelNumber()

					log("`toolIdentExtraction()`: Pushing 'CAL_DATE' command to stack.")
					protronicCM!!.getCalDate()

					log("`toolIdentExtraction()`: Pushing 'CAL_INTERVAL' command to stack.")
					protronicCM!!.getCalInterval(false, null)
				}

				log("`toolIdentExtraction()`: Completed.")

				when (entityType) {

					// A job resets activeJobID as well, while a target keeps the current one.
					Entity.jobID -> {

						log("`transmitReceivedEntity().${"jobID"}:` Re-initializing `PeakMeasureVM` variables.")

						_peakMeasureVM.visibleResultComponents = mutableListOf()
						_peakMeasureVM.tags = mutableListOf()

						log("`transmitReceivedEntity().${"jobID"}:` Re-initializing `activeJobID`.")
						_peakMeasureVM.activeJobID.value = 0

						log("`transmitReceivedEntity().${"jobID"}:` Re-initializing `activeTargetID`.")
						_peakMeasureVM.activeTargetSize.value = 0
					}

					Entity.target -> {

						log("`transmitReceivedEntity().${"targetID"}:` Re-initializing `PeakMeasureVM` variables.")
						_peakMeasureVM.visibleResultComponents = mutableListOf()
						_peakMeasureVM.tags = mutableListOf()

						log("`transmitReceivedEntity().${"targetID"}:` Initializing `activeTargetID` with `0`.")
						_peakMeasureVM.activeTargetSize.value = 0
					}

					else -> {

						log("`transmitReceivedEntity().${"else"}:` Calling `inflateTransmissionErrorDialog()` to display an error message on screen.")
						inflateTransmissionErrorDialog()
					}
				} // when

				// Returning here skips the observer registration below, which is only needed while
				// the manager does not exist yet.
				return
			}
		}

		log("`transmitReceivedEntity():` Awaiting `ProtronicCM` instantiation.")

		log("`transmitReceivedEntity():` Initializing `isCommsManagerCreated` with a value of `false`.")
		// Setting false before observing means the observer's first delivery is false rather than
		// an earlier true.
		_commsVM.isCMCreated.value = false

		log("`transmitReceivedEntity():` Binding an observer to `isCommsManagerCreated`.")
		// The observer is tied to the view lifecycle, so it is removed when the view is destroyed.
		// Each call through this path adds another observer.
		_commsVM.isCMCreated.observe(viewLifecycleOwner) { isCreated ->
			onCommsManagerCreated(isCreated, entityType)
		}

		log("`transmitReceivedEntity():` Completed.")
	} // transmitReceivedEntity()

	fun updateSortParameters(header: ColumnHeader) {

		log("`updateSortParameters()`: Executing.")

		/* The user's tapped a different `ColumnHeader` to the previous. Sort order should always be assumed
		 * to be descending at the moment they tap. */
		var sortDirection =
			if (header.id == _peakMeasureVM.total.value)
			{
				log("`updateSortParameters()`: Inverting sort direction due to existing sort key being clicked upon.")
				!_peakMeasureVM.editable.value!!
			}
			else true

		log("`updateSortParameters()`: Calling `updateSortParameters()` with the newly-selected column ID and sort direction.")
		// This calls the two-argument overload, so this method does not recurse.
		updateSortParameters(header, sortDirection)

		log("`updateSortParameters()`: Completed.")
	}

}
