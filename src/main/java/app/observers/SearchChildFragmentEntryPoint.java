/*
 * Empty Hilt entry point for SearchChildFragment, installed in the fragment component.
 * BaseHiltFragment casts its generated component to this type on first attach, so the component
 * must implement it.
 */
package app.observers;

import com.ralvitec.virtualcharacter.app.presentation.main.search_child.SearchChildFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = SearchChildFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SearchChildFragmentEntryPoint {
}
