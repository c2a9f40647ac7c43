/*
 * Empty Hilt entry point installed in FragmentComponent for SaleOffFragment; the fragment base
 * class casts its generated component to this type.
 */
package app.ui.fragments;

import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.SaleOffFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = SaleOffFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface SaleOffFragmentEntryPoint {
}
