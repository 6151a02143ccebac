package net.valterix.nightlight.wizard

object WizardManager {
    /** Set when the wizard is started, so that no second wizard starts meanwhile. */
    var activeWizard = false
}
