package com.tallavia.skinexpert.scenes.dashboard.busEvents;

import com.tallavia.skinexpert.data.models.KPI;

/**
 * Carries the consultant KPI for the chart: the new one on success, the stored one on failure.
 */
public class UpdateKPIEvent {
    private final boolean status;
    private final KPI kpi;

    public UpdateKPIEvent(boolean status, KPI kpi) {
        this.status = status;
        this.kpi = kpi;
    }

    public KPI getKpi() {
        return kpi;
    }
}
