/*
 * Six String fields with Lombok accessors; URLs and the review date stay plain text, unparsed and
 * unchecked here.
 */
package cn.belrilia.modules.health.vo.outdata.thirdtime;

import java.io.Serializable;

import lombok.Data;

@Data
public class OccDesignInfo implements Serializable {
    private String designEreportUrl;
    private String designReviewDateStr;
    private String reviewerSignAttrUrl;
    private String reportReviewComments;
    private String reportReviewCommentsModiDesc;
    private String occInvest;

}
