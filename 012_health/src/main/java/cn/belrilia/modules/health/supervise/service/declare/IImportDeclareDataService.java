package cn.belrilia.modules.health.supervise.service.declare;

import cn.belrilia.modules.health.supervise.entity.declare.DeclareBase;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareImportVo;

/**
 * 企业申报数据导入接口
 */
public interface IImportDeclareDataService {
    /**
     * 读取excel文件数据
     *
     * @param filePath 文件路径
     * @return 企业申报信息
     */
    DeclareImportVo getDeclareInfoFromExcel(String filePath);

    /**
     * 从excle中导入数据
     *
     * @param declareImportVo 数据导入
     * @return 成功导入的条数
     */
    int addDecInfoFromExcle(DeclareImportVo declareImportVo);

    /**
     * 添加单条数据到申报中
     *
     * @param declareBase 申报数据
     * @return 申报信息
     */
    DeclareBase addDeclareInfo(DeclareBase declareBase);
}
