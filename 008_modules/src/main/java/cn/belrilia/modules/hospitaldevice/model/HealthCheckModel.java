/*
 * Carries one health check's date range, type, result and review details as a serializable Lombok
 * @Data bean.
 */
package cn.belrilia.modules.hospitaldevice.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class HealthCheckModel implements Serializable {
    private static final long serialVersionUID = 5200714721123261432L;



    private Date startDate;
    private Date endDate;
    /**
     * Serialized with the model; Lombok also includes it in equals and hashCode.
     */
    private byte checkType;
    /**
     * Unlike the primitive checkType, which defaults to 0, this Byte and isprocessed stay null
     * until set.
     */
    private Byte checkresult;
    private String adaptive;
    private Integer staffCheckId;
    private Date reviewDate;
    private String reviewConclusion;
    private String reviewHandle;
    private Byte isprocessed;
    /**
     * These three default to empty strings, so their getters return "" rather than null until set.
     */
    private String start = "";
    private String end = "";
    private String review = "";

}
