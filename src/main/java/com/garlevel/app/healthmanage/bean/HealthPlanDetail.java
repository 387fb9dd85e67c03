/*
 * Holds one task of a health plan and passes it between Android components as a Parcelable. The
 * int correlationFunctionsId decides what kind of task it is: the isNormalTask, isPedometerTask,
 * isBodyCharacter and isTrace predicates compare it against the FUNCTION_ constants, so callers
 * ask those predicates instead of reading the raw code. The Parcel constructor and writeToParcel
 * handle the sixteen non-transient fields in one fixed order. The two day flags are set by the
 * caller after loading and belong only to that instance.
 */
package com.garlevel.app.healthmanage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthPlanDetail implements Parcelable {

    /**
     * Zero is also the default of an unset int, so an instance whose correlationFunctionsId was
     * never set counts as a normal task in isNormalTask.
     */
    public static final int FUNCTION_NORMAL = 0;
    /**
     * Codes 3 to 7 are the measurement kinds that isBodyCharacter accepts; the values 1 and 2 have
     * no name here and match none of the predicates.
     */
    public static final int FUNCTION_BLOOD_PRESS = 0x3;
    public static final int FUNCTION_BLOOD_SUGAR = 0x4;
    public static final int FUNCTION_WEIGHT = 0x5;
    public static final int FUNCTION_TEMPERATURE = 0x6;
    public static final int FUNCTION_SLEEP = 0x7;
    /**
     * The walk and run codes are 2000, 3000, 4000 and 5000 in decimal, and each isTrace predicate
     * pairs two of them; for example walk time 2000 passes isTraceWalk and isTraceTime but not
     * isTraceRun or isTraceDistance.
     */
    public static final int FUNCTION_WALK_TIME = 0x7D0;
    public static final int FUNCTION_WALK_DISTANCE = 0xBB8;
    public static final int FUNCTION_RUN_TIME = 0xFA0;
    public static final int FUNCTION_RUN_DISTANCE = 0x1388;
    /**
     * Pedometer is 1000, outside both the measurement range 3 to 7 and the four trace codes, so
     * only isPedometerTask is true for it.
     */
    public static final int FUNCTION_PEDOMETER = 0x3E8;
    /**
     * Only status 1 counts as finished; isFinished treats every other value, including the default
     * 0, as not finished.
     */
    public static final int STATUS_FINISHED = 1;

    private String background;
    private int correlationFunctionsId;
    private String description;
    private int levelOneId;
    private String levelOneName;
    private int levelTwoId;
    private String levelTwoName;
    private String memo;
    private int prizeScore;
    private int status;
    private int taskId;
    private String taskName;
    private String tutorialLink;
    private int stepNumber;
    private String functionParam;
    private int userTaskId;
    /**
     * Transient and absent from writeToParcel, so both flags come back false after a parcel round
     * trip and must be set again with setToday and setBeforeToday.
     */
    private transient boolean isToday;
    private transient boolean isBeforeToday;

    public HealthPlanDetail() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel carries no
     * field names. Adding or moving a field means changing both methods at the same position;
     * otherwise every later value is read into the wrong field.
     */
    protected HealthPlanDetail(Parcel in) {
        background = in.readString();
        correlationFunctionsId = in.readInt();
        description = in.readString();
        levelOneId = in.readInt();
        levelOneName = in.readString();
        levelTwoId = in.readInt();
        levelTwoName = in.readString();
        memo = in.readString();
        prizeScore = in.readInt();
        status = in.readInt();
        taskId = in.readInt();
        taskName = in.readString();
        tutorialLink = in.readString();
        stepNumber = in.readInt();
        functionParam = in.readString();
        userTaskId = in.readInt();
    }

    /**
     * Used by the Android framework to rebuild instances from a Parcel; newArray only allocates
     * the array, with every slot null.
     */
    public static final Creator<HealthPlanDetail> CREATOR = new Creator<HealthPlanDetail>() {
        @Override
        public HealthPlanDetail createFromParcel(Parcel in) {
            return new HealthPlanDetail(in);
        }

        @Override
        public HealthPlanDetail[] newArray(int size) {
            return new HealthPlanDetail[size];
        }
    };

    public String getBackground() {
        return background;
    }

    public int getCorrelationFunctionsId() {
        return correlationFunctionsId;
    }

    public String getDescription() {
        return description;
    }

    public String getFunctionParam() {
        return functionParam;
    }

    public int getLevelOneId() {
        return levelOneId;
    }

    public String getLevelOneName() {
        return levelOneName;
    }

    public int getLevelTwoId() {
        return levelTwoId;
    }

    public String getLevelTwoName() {
        return levelTwoName;
    }

    public String getMemo() {
        return memo;
    }

    public int getPrizeScore() {
        return prizeScore;
    }

    public int getStatus() {
        return status;
    }

    public int getStepNumber() {
        return stepNumber;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTutorialLink() {
        return tutorialLink;
    }

    public int getUserTaskId() {
        return userTaskId;
    }

    public boolean isBeforeToday() {
        return isBeforeToday;
    }

    /**
     * True for the five measurement codes 3 to 7, for example weight 0x5; false for normal,
     * pedometer and every trace code.
     */
    public boolean isBodyCharacter() {
        return correlationFunctionsId == FUNCTION_BLOOD_PRESS
                || correlationFunctionsId == FUNCTION_BLOOD_SUGAR
                || correlationFunctionsId == FUNCTION_WEIGHT
                || correlationFunctionsId == FUNCTION_TEMPERATURE
                || correlationFunctionsId == FUNCTION_SLEEP;
    }

    public boolean isFinished() {
        return status == STATUS_FINISHED;
    }

    public boolean isNormalTask() {
        return correlationFunctionsId == FUNCTION_NORMAL;
    }

    public boolean isPedometerTask() {
        return correlationFunctionsId == FUNCTION_PEDOMETER;
    }

    public boolean isToday() {
        return isToday;
    }

    /**
     * Distance tasks only: walk distance 3000 or run distance 5000.
     */
    public boolean isTraceDistance() {
        return correlationFunctionsId == FUNCTION_WALK_DISTANCE || correlationFunctionsId == FUNCTION_RUN_DISTANCE;
    }

    /**
     * Run tasks, by time or by distance. Together with isTraceWalk this splits the four trace
     * codes in two, while isTraceTime and isTraceDistance split them the other way.
     */
    public boolean isTraceRun() {
        return correlationFunctionsId == FUNCTION_RUN_TIME || correlationFunctionsId == FUNCTION_RUN_DISTANCE;
    }

    /**
     * True for exactly the four walk and run codes, so any task that passes isTraceWalk,
     * isTraceRun, isTraceTime or isTraceDistance also passes this.
     */
    public boolean isTraceTask() {
        return correlationFunctionsId == FUNCTION_WALK_TIME ||
                correlationFunctionsId == FUNCTION_WALK_DISTANCE ||
                correlationFunctionsId == FUNCTION_RUN_TIME ||
                correlationFunctionsId == FUNCTION_RUN_DISTANCE;
    }

    public boolean isTraceTime() {
        return correlationFunctionsId == FUNCTION_WALK_TIME || correlationFunctionsId == FUNCTION_RUN_TIME;
    }

    public boolean isTraceWalk() {
        return correlationFunctionsId == FUNCTION_WALK_TIME || correlationFunctionsId == FUNCTION_WALK_DISTANCE;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBeforeToday(boolean beforeToday) {
        isBeforeToday = beforeToday;
    }

    public void setCorrelationFunctionsId(int correlationFunctionsId) {
        this.correlationFunctionsId = correlationFunctionsId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFunctionParam(String functionParam) {
        this.functionParam = functionParam;
    }

    public void setLevelOneId(int levelOneId) {
        this.levelOneId = levelOneId;
    }

    public void setLevelOneName(String levelOneName) {
        this.levelOneName = levelOneName;
    }

    public void setLevelTwoId(int levelTwoId) {
        this.levelTwoId = levelTwoId;
    }

    public void setLevelTwoName(String levelTwoName) {
        this.levelTwoName = levelTwoName;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setPrizeScore(int prizeScore) {
        this.prizeScore = prizeScore;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStepNumber(int stepNumber) {
        this.stepNumber = stepNumber;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public void setTutorialLink(String tutorialLink) {
        this.tutorialLink = tutorialLink;
    }

    public void setUserTaskId(int userTaskId) {
        this.userTaskId = userTaskId;
    }

    /**
     * Zero, because the parcel carries only strings and ints and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(background);
        dest.writeInt(correlationFunctionsId);
        dest.writeString(description);
        dest.writeInt(levelOneId);
        dest.writeString(levelOneName);
        dest.writeInt(levelTwoId);
        dest.writeString(levelTwoName);
        dest.writeString(memo);
        dest.writeInt(prizeScore);
        dest.writeInt(status);
        dest.writeInt(taskId);
        dest.writeString(taskName);
        dest.writeString(tutorialLink);
        dest.writeInt(stepNumber);
        dest.writeString(functionParam);
        dest.writeInt(userTaskId);
    }
}
