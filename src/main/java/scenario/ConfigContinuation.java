package scenario;

/** The scenario sheet's Hilt entry point, with no members: FragmentComponentBase implements it, Hilt_ScenarioBottomSheet casts to it. */
public interface ConfigContinuation {}
