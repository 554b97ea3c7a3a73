/*
 * Mutable record of one log entry: the surah and ayat range it covers, a numeric result with its
 * message, the user name, start and end dates kept as plain strings, and a free-text remark.
 * LogAdapter shows the remark as the row text and colours the row green only when the result is 0.
 */
package net.brirerel.susunayat.model;

public class ActivityLog {
    private int logId;
    private int ayaStart;
    private int ayaEnd;
    private int surahId;
    private int result;
    private String resultMsg;
    private String userName;
    /**
     * Dates are stored exactly as given, with no parsing or format check.
     */
    private String startDate;
    private String endDate;
    private String remark;

    public int getAyaEnd() {
        return ayaEnd;
    }

    public void setAyaEnd(int ayaEnd) {
        this.ayaEnd = ayaEnd;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getAyaStart() {
        return ayaStart;
    }

    public void setAyaStart(int ayaStart) {
        this.ayaStart = ayaStart;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public int getLogId() {
        return logId;
    }

    public void setSurahId(int surahId) {
        this.surahId = surahId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public int getSurahId() {
        return surahId;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String toString() {
        // The labels differ from the field names, for example startDate prints as ddate and
        // surahId as soaraid, and remark is the only field left out.
        return "ActivityLog{" +
                "id=" + logId +
                ", ayastart=" + ayaStart +
                ", ayaend=" + ayaEnd +
                ", soaraid=" + surahId +
                ", result=" + result +
                ", resultmsg='" + resultMsg + '\'' +
                ", uname='" + userName + '\'' +
                ", ddate='" + startDate + '\'' +
                ", edate='" + endDate + '\'' +
                '}';
    }
}
