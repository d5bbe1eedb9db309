package unnamed;

import android.app.Activity;

/**
 * Target of the company-role choice in the live role dialog. The code holds no page or dialog for
 * it (the manager-contact dialog behind LiveApiService.getManagerContactInfo is absent, its entity
 * is empty), so open() shows nothing and only logs.
 */
public class CompanyRoleNavigator {

    public static void open(Activity activity) {
        LogManager.getInstance().log("CompanyRoleNavigator", "company role page unavailable");
    }
}
