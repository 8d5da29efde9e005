// Stand-in for the Play Billing client and store; an Android build uses the real library.
package payments;

import com.google.android.gms.internal.play_billing.ImmutableList;

import java.util.ArrayList;

/** The parameters of one purchase flow. */
public final class FlowParams {
    public boolean usePackageName;
    public String accountId;
    public String obfuscatedProfileId;
    public UpdateParams subscriptionUpdateParams;
    public ArrayList skusToReplace;
    public boolean isOfferPersonalized;
    public ImmutableList productDetailsParamsList;
}
