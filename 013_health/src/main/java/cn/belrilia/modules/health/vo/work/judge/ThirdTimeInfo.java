package cn.belrilia.modules.health.vo.work.judge;

import java.io.Serializable;

/**
 * Serializable holder of a name, an id and three boolean completion flags, each flag with its own
 * getter and setter. Fields start as null for the name and id and false for every flag. The flag
 * accessors do not follow one naming pattern: getters keep the is-prefix, setters drop it.
 */
public class ThirdTimeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String  thirdTimeName;

    private Long thirdTimeId;

    private boolean isEhsFileCompleteStudy; ;

    private boolean isEhsFileCompleteDesign;

    private boolean isEhsFileCompleteRunning;

    public Long getThirdTimeId() {
        return thirdTimeId;
    }

    public void setThirdTimeId(Long thirdTimeId) {
        this.thirdTimeId = thirdTimeId;
    }

    /**
     * With getIsEhsFileCompleteStudy paired with setEhsFileCompleteStudy, JavaBeans-style
     * introspection sees a read property isEhsFileCompleteStudy and a separate write property
     * ehsFileCompleteStudy; the same holds for the Design and Running flags.
     */
    public boolean getIsEhsFileCompleteStudy() {
        return isEhsFileCompleteStudy;
    }

    /**
     * Assigns the field without this because the parameter name differs from the field name.
     */
    public void setEhsFileCompleteStudy(boolean ehsFileCompleteStudy) {
        isEhsFileCompleteStudy = ehsFileCompleteStudy;
    }

    public boolean getIsEhsFileCompleteDesign() {
        return isEhsFileCompleteDesign;
    }

    public void setEhsFileCompleteDesign(boolean ehsFileCompleteDesign) {
        isEhsFileCompleteDesign = ehsFileCompleteDesign;
    }

    public boolean getIsEhsFileCompleteRunning() {
        return isEhsFileCompleteRunning;
    }

    public void setEhsFileCompleteRunning(boolean ehsFileCompleteRunning) {
        isEhsFileCompleteRunning = ehsFileCompleteRunning;
    }

    public String getThirdTimeName() {
        return thirdTimeName;
    }

    public void setThirdTimeName(String thirdTimeName) {
        this.thirdTimeName = thirdTimeName;
    }
}
