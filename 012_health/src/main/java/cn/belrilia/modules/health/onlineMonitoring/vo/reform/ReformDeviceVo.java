/*
 * Serializable view object for a device finding: the device's identity, where, when and by whom it
 * was found, its reform grade, description, type and attached ReformFile list.
 */
package cn.belrilia.modules.health.onlineMonitoring.vo.reform;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes the fields in declaration order, so reordering the fields changes
 * its parameter order for every caller.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class ReformDeviceVo implements Serializable {

            private Long deviceId;

            private String deviceNo;

            private String name;

            private String findAdress;

            private Date findTime;

            private String findPerson;

            private Integer reformGrade;

            private Long reportId;

            private String describle;

            private List<ReformFile> reformFile;

            private Integer type;

}
