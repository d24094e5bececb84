/*
 * Maps the fixed Long ids 12 and 13 to staff type names, and turns a comma-separated id list into
 * a joined name list.
 */
package cn.belrilia.modules.health.enums.certificate;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StrUtil;

import java.util.Arrays;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum CertificateStaffNameTypeEnum {
    MainTrain("主要负责人", 12L),
    ManaTrain("职业卫生管理人员", 13L);

    private final String name;
    private final Long id;

    /**
     * Unknown or null ids give an empty string, which getNameTypesByIds then filters out.
     */
    public static String getNameTypeById(Long id) {
        for (CertificateStaffNameTypeEnum e : values()) {
            if (e.id.equals(id)) {
                return e.name;
            }
        }
        return "";
    }

    /**
     * ids 以逗号分隔，返回对应名称，以顿号连接
     */
    public static String getNameTypesByIds(String ids) {
        // ids must not be null, because split is called on it directly. Blank parts are dropped,
        // each part is trimmed and converted with Hutool Convert.toLong, and parts matching no id
        // vanish, so "12, 13,99" yields 主要负责人、职业卫生管理人员.
        return Arrays.stream(ids.split(",")).filter(StrUtil::isNotBlank)
                .map(s -> getNameTypeById(Convert.toLong(s.trim()))).filter(StrUtil::isNotBlank)
                .collect(Collectors.joining("、"));
    }
}
