/*
 * Plain holder for a leave entry: start and end dates, a name and a compensatory-leave flag.
 */
package unnamed;

public class LeaveRecord {

    public String startDate;
    public String name;
    public boolean compensatory;
    public String endDate;

    public LeaveRecord(){}

    /**
     * A date with no dash is taken as eight digits YYYYMMDD and rewritten as YYYY-MM-DD, while a
     * dashed date is kept as given. A null date throws NullPointerException, and a dashless one
     * shorter than six characters throws StringIndexOutOfBoundsException.
     */
    public LeaveRecord(String startDate , String name , boolean compensatory , String endDate){
        if(!startDate.contains("-")){
            this.startDate = startDate.substring(0,4)+"-"+startDate.substring(4,6)+"-"+startDate.substring(6);
        } else {
            this.startDate = startDate;
        }
        this.name = name;
        this.compensatory = compensatory;
        if(!endDate.contains("-")){
            this.endDate = endDate.substring(0,4)+"-"+endDate.substring(4,6)+"-"+endDate.substring(6);
        } else {
            this.endDate = endDate;
        }
    }

    @Override
    public String toString() {
        // When compensatory is set, the fixed word 调休 is appended directly after the name with no
        // space.
        return startDate + " " +name +(compensatory?"调休":"")+ " "+endDate;
    }
}
