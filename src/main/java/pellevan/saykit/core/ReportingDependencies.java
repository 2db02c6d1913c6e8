/*
 * Interface supplying a network client and a report store.
 */
package pellevan.saykit.core;

public interface ReportingDependencies {
    NetworkClient getNetworkClient();

    ReportStore getReportStore();
}
