package com.GarlaZo.femalecalendar;

/**
 * One Period row: its id, start and end dates ("yyyy/MM/dd"), the cycle length stored with it,
 * and the day-of-month numbers of its start and end.
 */
class CycleRecord {
    int recordId;
    String startDate;
    String endDate;
    int cycleLength;
    int startDay;
    int endDay;

    CycleRecord(int recordId, String startDate, String endDate, int cycleLength) {
        this.recordId = recordId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.cycleLength = cycleLength;
        this.startDay = Integer.parseInt(startDate.substring(8, 10));
        this.endDay = Integer.parseInt(endDate.substring(8, 10));
    }
}
