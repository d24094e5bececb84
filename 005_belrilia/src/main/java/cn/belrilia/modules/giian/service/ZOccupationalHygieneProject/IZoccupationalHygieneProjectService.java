package cn.belrilia.modules.giian.service.ZOccupationalHygieneProject;

import cn.belrilia.modules.giian.entity.z_occupationalHygiene.ZoccupationalHygieneProject;
import cn.belrilia.modules.giian.model.z_occupationalHygiene.QRCodeLinkUrlParam;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

/**
 * @Description: 二维码扫码管理
 */
public interface IZoccupationalHygieneProjectService extends IBaseService<ZoccupationalHygieneProject> {
    /**
     * 获取唯一标识路径编码
     * @param qrCodeLinkUrlParam 二维码链接路径参数实体
     * @return String
     * @throws Exception
     */
    String getProjectLinkUrl(QRCodeLinkUrlParam qrCodeLinkUrlParam) throws Exception;

    /**
     * 删除唯一标识路径编码
     * @param qrCodeLinkUrlParam 二维码链接路径参数实体
     * @return Integer
     * @throws Exception
     */
    Integer delProjectLinkUrl(QRCodeLinkUrlParam qrCodeLinkUrlParam) throws Exception;

    /**
     * 保存项目报告文件地址
     * @param zoccupationalHygieneProject 职业卫生项目实体
     * @return Integer
     * @throws Exception
     */
    Integer saveProjectReport(ZoccupationalHygieneProject zoccupationalHygieneProject) throws Exception;

    /**
     * 通过链接路径获取项目实体
     * @param linkUrl 唯一标识路径编码
     * @return ZoccupationalHygieneProject
     */
    ZoccupationalHygieneProject getProjectByLinkUrl(String linkUrl);

    /**
     * 通过项目编号获取项目实体
     * @param projectNo 项目编号
     * @return ZoccupationalHygieneProject
     * @throws Exception
     */
    ZoccupationalHygieneProject getByProjectId(String projectNo) throws Exception;
}
