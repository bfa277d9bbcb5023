/*
 * Holds the settings for one print request, all as strings, plus a status field. DicomPrintManager
 * passes it to JsonService.writeJson, which uses Jackson to write it into a one-element JSON
 * array. It is read back through JsonService.readJson, and the returned status decides the print
 * result. When Jackson reads it back, it uses the no-args constructor and the setters.
 */
package com.bravadex;

public class DicomCommunication {
    /**
     * Compared against the exact, case-sensitive string "SUCCESS" after the file is read back; any
     * other value, null included, counts as a failed print.
     */
    public String status;
    public String printSCPHostAddress;
    /**
     * Kept as a string, so no numeric or range check happens here, and it is written to JSON as a
     * quoted value such as "104".
     */
    public String printPort;
    public String calledAE;
    public String callingAE;
    public String layout;
    public String orientation;
    public String filmsize;
    public String dicomFilePath;

    // No-args constructor
    public DicomCommunication() {}

    // Constructor with all fields
    public DicomCommunication(String status, String printSCPHostAddress, String printPort, String calledAE, 
                               String callingAE, String layout, String orientation, String filmsize, 
                               String dicomFilePath) {
        // Values are stored as given, with no null or format checks.
        this.status = status;
        this.printSCPHostAddress = printSCPHostAddress;
        this.printPort = printPort;
        this.calledAE = calledAE;
        this.callingAE = callingAE;
        this.layout = layout;
        this.orientation = orientation;
        this.filmsize = filmsize;
        this.dicomFilePath = dicomFilePath;
    }

    // Getters and Setters
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrintSCPHostAddress() {
        return printSCPHostAddress;
    }

    public void setPrintSCPHostAddress(String printSCPHostAddress) {
        this.printSCPHostAddress = printSCPHostAddress;
    }

    public String getPrintPort() {
        return printPort;
    }

    public void setPrintPort(String printPort) {
        this.printPort = printPort;
    }

    public String getCalledAE() {
        return calledAE;
    }

    public void setCalledAE(String calledAE) {
        this.calledAE = calledAE;
    }

    public String getCallingAE() {
        return callingAE;
    }

    public void setCallingAE(String callingAE) {
        this.callingAE = callingAE;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getFilmsize() {
        return filmsize;
    }

    public void setFilmsize(String filmsize) {
        this.filmsize = filmsize;
    }

    public String getDicomFilePath() {
        return dicomFilePath;
    }

    public void setDicomFilePath(String dicomFilePath) {
        this.dicomFilePath = dicomFilePath;
    }

    @Override
    public String toString() {
        // Every field is printed inside single quotes, so a null shows as 'null', for example
        // status='null'.
        return "DicomCommunication{" +
                "status='" + status + '\'' +
                ", printSCPHostAddress='" + printSCPHostAddress + '\'' +
                ", printPort='" + printPort + '\'' +
                ", calledAE='" + calledAE + '\'' +
                ", callingAE='" + callingAE + '\'' +
                ", layout='" + layout + '\'' +
                ", orientation='" + orientation + '\'' +
                ", filmsize='" + filmsize + '\'' +
                ", dicomFilePath='" + dicomFilePath + '\'' +
                '}';
    }
}
