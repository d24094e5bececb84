package cn.belrilia.modules.health.entity.base.staff.importstaff;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * Description: 用户信息导入, 一个实例对应excel当中的一行数据
 */
@Data
public class StaffInfoExcelImportVo implements Serializable {

    /**
     * Fixed at 1, so changing it stops earlier serialized instances from reading back.
     */
    private static final long serialVersionUID = 1L;




    // 通用表格导入
    private Byte dataState;
    private Byte role;// 角色 0 默认非管理员, 1 项目经理, 2项目处管理员
    private Long cid;// 企业id, 如果操作人是平台管理员, 那么可以导入人到任何企业, 如果是项目处管理员 那么导到特定企业, 如果是客户/项目经理, 一般操作是到对应项目下
    private Long loginStaffId;// 操作人id
    /**
     * Starts as an empty map, so converters can put values without a null check.
     */
    private Map<String, String> keyValue = new HashMap<>();// 一行数据所有字段所有值都转成字符串放进来(用于后续判断该行数据是不是空行)
    /**
     * These four records are created with every row, so they are never null before the row is
     * filled in.
     */
    private StaffBasicInfo staffBasicInfo = new StaffBasicInfo();// 一个实例对应excel当中的一行数据, 因为excel中都是平面数据, 所以把多张表的字段放在一起
    private StaffInfo staffInfo = new StaffInfo(); // 根据一行数据转将对应所有表记录都放在一个地方, 后续操作的时候, 就直接提取对应的表记录就好了
    private StaffBasicWork staffBasicWork = new StaffBasicWork();
    private StaffWorkRole currentStaffWorkRole = new StaffWorkRole();
    /**
     * Stays null unless the row names a post that must be created.
     */
    private WorkRoleInfo needSaveWorkRoleInfo;// 需要新增的岗位信息
    private Map<String, List<CompanyOrganization>> needSaveComOrgs = new HashMap<>(); // 需要新增的组织机构信息
    private String errorReason; // 错误原因
    /**
     * Defaults to true. Lombok names the accessors getIsHaveWork and setIsHaveWork because the
     * type is boxed.
     */
    private Boolean isHaveWork = true;




    // 用户信息对应属性
    private Boolean isThirdCompany;// 是否为第三方公司
    private Byte outsource;// 是否为外委 0全职, 1外委
    private String thirdCompanyName;// 用户所属劳务公司名称, 第三方人员才有(外委人员认为也是全职人员, 只不过区别在于工资是单独计算的, 后续在计算项目人员工资的时候体现)
    private String workNo;// 用户工号, 这里不做主键处理
    private String realName;
    private String deptName;
    private Long deptId;
    private String workName;// 工作名称(等同于岗位)
    private Long workId;
    private String sexName;// 这里打印的是中文, 如男, 女
    private Byte gender;// 0女, 1男
    private String mobile;
    /**
     * The annotation hands cardNo to the framework's field encryption with the ACCURATE method, so
     * renaming or retyping this field changes how it is processed.
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String cardNo;
    private Long staffBasicId;
    private Long staffInfoId;
    private Long staffBasicWorkId;
    private Long staffWorkRoleId;




    // 人员基本信息对应属性:
    private Date birthDay;
    private Integer age;
    private String workStateName;// 在职状态
    private Byte workState;
    private String companyJob;// 企业职员 -> 身份特征?
    private String nativePlace;
    private String nation;
    private String marriageState;
    private Byte maritalStatus;// 0未婚,1已婚
    private String education;
    private Long educationId;
    private String major; // ->毕业院校和专业
    private String joinTime; // 年, 月
    private Date joinDate;// 到日期
    private String beginWorkTime;// 开始工作时间年月
    private Date beginWorkDate; // 开始工作年月对应的日期
    /**
     * Each ...Name field holds the Excel text, and the field beside it holds the value derived
     * from that text.
     */
    private String isRadiationName; // 是否为辐射人员, 填 是/否
    private Boolean isRadiation; // 是否为辐射人员, 根据 "是" 或者 "否" 来确定它是不是辐射人员, 1 是, 0 否
    private String radiationYearName; // 辐射作业年限, 格式 5年10月
    private Date radiationYear;
    private String radiationTypeName; // 个人防护等级, (excel里面填的是中文) A+ A B等
    private Long radiationType;
    private String specialOperationsName; // 特种作业名称, 比如 1:焊工作业; 2:起重机械工; 3:LNG运输作业
    private Long specialOperations; // 例如 1, 2, 3等字段
    private String specialWorkName; // 特种工种名称, (excel中填中文) 比如 电工证(V1), 焊工, 电工
    private Long specialWork; // 例如 1, 2, 3等字段
    private String hobby;

}
