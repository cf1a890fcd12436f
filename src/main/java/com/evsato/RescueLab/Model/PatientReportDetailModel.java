/*
 * Holds one line of a patient's report detail: service name, status, status date, report date and
 * time, and a path, all as text. Each has a getter and a setter. The dates stay unparsed Strings.
 */
package com.evsato.RescueLab.Model;

public class PatientReportDetailModel
{
    String ServiceName;
    String Status;
    String STATUSDate;
    String ReportDateTime;
    String PATH;

    public PatientReportDetailModel()
    {

    }

    public PatientReportDetailModel(String serviceName, String status, String STATUSDate, String reportDateTime, String PATH) {
        ServiceName = serviceName;
        Status = status;
        // STATUSDate and PATH share their names with the parameters, so this. is required here.
        // The other fields have differently cased parameters and are assigned directly.
        this.STATUSDate = STATUSDate;
        ReportDateTime = reportDateTime;
        this.PATH = PATH;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getSTATUSDate() {
        return STATUSDate;
    }

    public void setSTATUSDate(String STATUSDate) {
        this.STATUSDate = STATUSDate;
    }

    public String getReportDateTime() {
        return ReportDateTime;
    }

    public void setReportDateTime(String reportDateTime) {
        ReportDateTime = reportDateTime;
    }

    /**
     * Returns the stored path text unchanged. The caller decides whether to join it to a server
     * address before passing it on, for example to FileDownloader.downloadFile.
     */
    public String getPATH() {
        return PATH;
    }

    public void setPATH(String PATH) {
        this.PATH = PATH;
    }
}
