package com.elralio.aide.data.repository;

/**
 * A final class with no fields, methods or state.
 */
public final class EmptyRepositoryMarker {
}
