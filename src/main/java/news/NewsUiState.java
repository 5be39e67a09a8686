package news;

/**
 * State of the news briefing screen held by NewsViewModel; the view model starts from a fresh,
 * empty state. No screen reads it yet.
 */
public final class NewsUiState {
}
