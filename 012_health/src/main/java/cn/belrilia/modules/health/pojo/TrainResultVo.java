/*
 * Collects training statistics for one area, with sets of organization and staff IDs next to
 * integer counters that start at zero. The two rate getters compute percentage strings from those
 * counters on each call and ignore the stored rate fields.
 */
package cn.belrilia.modules.health.pojo;

import java.io.Serializable;
import java.util.Set;

import lombok.Data;

@Data
public class TrainResultVo implements Serializable {
    private Long areaId;
    private String areaName; //区域名称

    //有被检对象（项目）的检测机构
    private Integer totalComNum = 0; //检测机构数量
    private Set<Long> totalCids; //检测机构集合

    //培训检测机构
    private Integer trainComNum = 0;  //检测机构数量
    private Set<Long> trainCids; //检测机构集合
    private String trainComRate; //培训率

    //培训人员
    private Integer trainTotalNum = 0;   //人员数量
    private Set<Long> trainTotalStaffIds; //人员ID

    //参加考试人员
    private Integer examNum = 0;           //人员数量（已考）
    private Set<Long> examStaffIds;     //人员ID

    //考试通过人员
    private Integer examPassNum = 0;       //人员数量(考试通过)
    private Set<Long> examPassStaffIds;   //人员ID
    private Integer examPassRate;  //考试通过率

    public String getTrainComRate(){
        if (!this.totalComNum.equals(0) ){
            // Integer division truncates: 3 trained of 7 gives 300 / 7 = 42, returned as "42%".
            // The zero check above keeps this from dividing by zero.
            return (this.trainComNum.intValue() * 100 / this.totalComNum.intValue()) + "%";
        }else {
            return "0%";
        }
    }

    public String getExamPassRate() {
        if (!this.examNum.equals(0)) {
            // Works the same way on examPassNum over examNum, so 5 passed of 8 gives 500 / 8 = 62
            // and returns "62%".
            return (this.examPassNum.intValue() * 100 / this.examNum.intValue()) + "%";
        } else {
            return "0%";
        }
    }
}
