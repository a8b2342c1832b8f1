/*
 * Error codes that pair a number with a message text, numbered 100 to 113 in declaration order.
 * Callers read them through code() and msg().
 */
package common;

/**
 * Error codes and their return messages
 */
public enum ErrorCode {

    //rule already exist
    RULE_ALREADY_EXIST(100,"Rule already exists!"),
    RULE_CONTENT_EMPTY(101,"Rule content can not be empty!"),
    CHECK_CONTENT_EMPTY(102,"Check content cant not be empty!"),
    RULE_NAME_EMPTY(103,"Rule name cant not be empty!"),
    APP_ID_EMPTY(104,"App id can not be empty!"),
    RULE_CODE_EMPTY(105,"Rule code can not be empty!"),
    RULE_OPERATE_CODE_EMPTY(106,"Operation option must not be empty!"),
    /**
     * The %s in this message and the next is a format placeholder for the missing value, so the
     * text has to be formatted before it is shown.
     */
    RULE_CODE_NOT_EXIST(107, "Can not find rule by ruleCode %s"),
    RULE_ID_NOT_EXIST(108, "Can not find rule by ruleId %s"),
    FUNCTION_CONTENT_EMPTY(109, "Function content can not be empty!"),
    FUNCTION_NAME_EMPTY(110, "Function name can not be empty!"),
    FUNCTION_TYPE_EMPTY(111, "Function type can not be empty!"),
    TAG_NAME_EMPTY(112, "Tag name can not be empty!"),
    TAG_CODE_EMPTY(113, "Tag code can not be empty!");


    //error code
    private Integer code;
    //error message
    private String msg;

    /**
     * Each constant fixes its code and message here, and no shown code reassigns the fields
     * afterwards.
     */
    ErrorCode(Integer code, String msg){
        this.code = code;
        this.msg = msg;
    }

    public Integer code() {
        return this.code;
    }
    public String msg() {
        return this.msg;
    }
}
