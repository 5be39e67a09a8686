/*
 * Mutable holder pairing a FabView with its TransitionSpec, with no logic.
 */
package app.fabtransition;

import transform.FabView;
import transform.TransitionSpec;

public final class FabTransitionHolder {

    public FabView view;

    public TransitionSpec motion;
}
