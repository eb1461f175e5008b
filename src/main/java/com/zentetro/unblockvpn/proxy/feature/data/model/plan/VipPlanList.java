/*
 * Carries a plan list as one object; the given list is kept, not copied.
 */
package com.zentetro.unblockvpn.proxy.feature.data.model.plan;

import java.util.List;

public class VipPlanList {

    public List<VipPlan> plans;

    public VipPlanList(List<VipPlan> plans) {
        this.plans = plans;
    }
}
