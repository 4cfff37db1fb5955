/*
 * Adapts two-argument screen callbacks to view-model jobs. The variant fixed at construction picks
 * how p1 and p2 are cast and which task runs inside launchJob. Variants 0 and 1 finish cloud or
 * local onboarding, 2 and 3 run CloudSetupTask, and any other value saves a folder rule.
 */
package app.sync

import net.lorvalor.media.data.FolderRuleAction

internal class OnboardingFunctionAdapter(
    private val viewModel: UploadViewModel,
    private val variant: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (variant) {
            0 -> {
                // The casts run before launchJob, so a wrong argument type throws
                // ClassCastException in the caller, and null throws NullPointerException.
                val disclosureAccepted = p1 as Boolean
                val termsAccepted = p2 as Boolean
                viewModel.launchJob {
                    OnboardingFinisher(viewModel, disclosureAccepted, termsAccepted).beginCloudOnboarding()
                }
            }
            1 -> {
                val disclosureAccepted = p1 as Boolean
                val termsAccepted = p2 as Boolean
                viewModel.launchJob {
                    OnboardingFinisher(viewModel, disclosureAccepted, termsAccepted).finishLocalOnboarding()
                }
            }
            2 -> {
                val storageMode = p1 as MediaStorageMode
                val deleteAfterVerified = p2 as Boolean
                viewModel.launchJob {
                    CloudSetupTask(viewModel, storageMode, deleteAfterVerified).finishCloudOnboarding()
                }
            }
            3 -> {
                val preferredStorageMode = p1 as MediaStorageMode
                val deleteAfterVerified = p2 as Boolean
                viewModel.launchJob {
                    CloudSetupTask(viewModel, preferredStorageMode, deleteAfterVerified).updateStorageMode()
                }
            }
            else -> {
                // The pattern may be null, but the action must be a FolderRuleAction.
                val pattern = p1 as String?
                val action = p2 as FolderRuleAction
                viewModel.launchJob {
                    FolderRuleSave(0, viewModel, action, pattern)()
                }
            }
        }
    }
}
