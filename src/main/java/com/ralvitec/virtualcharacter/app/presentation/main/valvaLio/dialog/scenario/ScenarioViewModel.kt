/*
 * Holds the scenario picker's state. It reads the unlocked ids and the selected id from
 * SessionStore, maps each entry of scenarioModeList to a ScenarioUiState, and publishes the result
 * through scenarios. onScenarioClicked is the entry point for taps. An unlocked entry is selected
 * synchronously, and a locked one starts an unlock coroutine in viewModelScope. A one-slot command
 * channel exposes one-off events as a Flow.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.scenario

import app.login2.LoginRepositoryHolder
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvitec.virtualcharacter.app.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.observers.StateObserverCoroutine
import ui.scenario.ScenarioUiState
import ui.scenario.ScenarioUnlockRequest
import app.helpers.SessionStore
import usecases.MinusGemUseCase

@HiltViewModel
class ScenarioViewModel @Inject constructor(
    private val application: Application,
    val rxPreferences: SessionStore,
    val currentGemUseCase: LoginRepositoryHolder,
    val minusGemUseCase: MinusGemUseCase
) : ViewModel() {
  val scenarioModeList = listOf(
      ScenarioUnlockRequest(1, R.string.title_scenario_lv2, R.string.des_scenario_lv2, 200),
      ScenarioUnlockRequest(2, R.string.title_scenario_lv3, R.string.des_scenario_lv3, 500),
  )


  val _scenarios = MutableStateFlow<List<ScenarioUiState>>(emptyList())
  val scenarios: StateFlow<List<ScenarioUiState>> = _scenarios.asStateFlow()

  /**
   * Capacity 1 with DROP_OLDEST means the sender never suspends. A new command replaces one that
   * is still uncollected, and receiveAsFlow hands each command to only one collector.
   */
  val _command = Channel<Any>(1, BufferOverflow.DROP_OLDEST)
  val command: Flow<Any> = _command.receiveAsFlow()

  init {
    loadInitialState()
  }

  fun loadInitialState() {
    viewModelScope.launch {
      // Scenario 1 is unlocked and selected until the user unlocks or picks another.
      val preferences = rxPreferences.getPreferences()
      // toIntOrNull drops stored entries that are not numbers. For example, a stored {"1", "2",
      // "x"} becomes {1, 2}.
      val unlockedIds = preferences.getStringSet("key_unlocked_scenario_mode_ids", setOf("1"))!!.mapNotNull { it.toIntOrNull() }.toSet()
      _scenarios.value = mapToUiState(scenarioModeList, unlockedIds, preferences.getInt("key_selected_scenario_mode_id", 1))
    }
  }

  fun mapToUiState(
    allScenarios: List<ScenarioUnlockRequest>,
    unlockedIds: Set<Int>,
    selectedId: Int
  ): List<ScenarioUiState> {
    return allScenarios.map { scenario ->
      val id = scenario.id
      // Example: with unlockedIds {1} and selectedId 1, an entry with id 1 is unlocked and
      // selected, and one with id 2 is locked and not selected.
      ScenarioUiState(
        scenario = scenario,
        isUnlocked = unlockedIds.contains(id),
        isSelected = id == selectedId
      )
    }
  }

  private fun selectScenario(scenarioToSelect: ScenarioUnlockRequest) {
    // Compares against the stored id rather than the UI state, and returns before any write or
    // emission if that id is already selected.
    val currentSelectedId = rxPreferences.getPreferences().getInt("key_selected_scenario_mode_id", 1)
    if (currentSelectedId == scenarioToSelect.id) return

    rxPreferences.saveSelectedScenarioModeId(scenarioToSelect.id)

    // Every entry whose id matches becomes selected and every other entry is cleared, so the
    // previous selection is removed in the same emission.
    val updatedScenarios = _scenarios.value.map {
      it.copy(isSelected = it.scenario.id == scenarioToSelect.id)
    }
    _scenarios.value = updatedScenarios
  }

  private fun unlockScenario(scenarioToUnlock: ScenarioUnlockRequest) {
    viewModelScope.launch { StateObserverCoroutine(5, scenarioToUnlock, this@ScenarioViewModel)(this) }
  }

  fun onScenarioClicked(clickedScenario: ScenarioUnlockRequest) {
    // _scenarios starts empty and is filled by a coroutine, so a click before loading finishes, or
    // one for an id not in the list, is ignored.
    val currentUiState = _scenarios.value.firstOrNull { it.scenario.id == clickedScenario.id } ?: return

    if (currentUiState.isUnlocked) {
      selectScenario(clickedScenario)
    } else {
      unlockScenario(clickedScenario)
    }
  }
}
