/*
 * Holds one key-industry training record for serialization: the project, personnel types,
 * lecturer, video, test-question and attachment file references, status and submitter. Personnel
 * types are stored as one comma-separated id string, which a computed getter turns into display
 * names and a helper parses into an id-to-name map.
 */
package cn.belrilia.modules.health.supervise.model.keyIndustryTrain;

import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.enums.certificate.CertificateStaffNameTypeEnum;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.Data;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 重点行业领域培训记录
 *
 */
@Data
public class KeyIndustryTrainOneVo implements Serializable {

    private Long id;

    private String trainProjName;

    private String trainPersonnelType;

    /**
     * Declaring this getter stops Lombok from generating it, so the result is always derived from
     * trainPersonnelType rather than read from the field; a null type gives "-".
     */
    public String getTrainPersonnelTypeStr() {
        return Objects.isNull(this.trainPersonnelType) ? "-" : CertificateStaffNameTypeEnum.getNameTypesByIds(this.trainPersonnelType);
    }

    private String trainPersonnelTypeStr;

    private Map<Long, String> trainPersonnelTypeMap;

    /**
     * Parses comma-separated ids; unparsable entries map under key -1.
     */
    public Map<Long, String> getTrainPersonnelTypeMap(String trainPersonnelType) {
        // Blank pieces are dropped, and pieces that fail parsing, including ones with spaces such
        // as " 2", all collapse to key -1. For example, "1,x,1" yields keys 1 and -1, and the
        // duplicate 1 keeps its first name.
        return Arrays.stream(trainPersonnelType.split(","))
                .filter(CharSequenceUtil::isNotBlank)
                .mapToLong(s -> {
                    try {
                        return Long.parseLong(s);
                    } catch (NumberFormatException e) {
                        return -1L;
                    }
                })
                .boxed()
                .collect(Collectors.toMap(
                        i -> i,
                        CertificateStaffNameTypeEnum::getNameTypeById,
                        (v1, v2) -> v1
                ));
    }

    private String trainContent;

    private String lecturerName;

    private Long videoFileId;

    private List<SysFileModel> videoFileList;

    private Long videoDurationSec;

    private Integer videoSlicingStatus;

    private String testQuestionsFileIds;

    private List<SysFileModel> testQuestionsFilefileList;

    private String fileIds;

    private List<SysFileModel> fileList;

    private Integer status;

    private String subPersonName;

    /**
     * Jackson writes and reads this date as text in this pattern.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date subTime;

}
