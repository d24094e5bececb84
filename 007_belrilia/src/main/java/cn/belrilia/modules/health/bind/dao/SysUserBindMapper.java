package cn.belrilia.modules.health.bind.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.bind.entity.SysUserBind;
import cn.belrilia.modules.health.bind.model.ImpeachBindInfoSearchParam;
import cn.belrilia.modules.health.bind.vo.ImpeachBindInfoDetailVo;
import cn.belrilia.modules.health.bind.vo.ImpeachBindInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SysUserBindMapper extends HSEMapper<SysUserBind> {

    /**
     * systemSource is an Integer here, while unbindByCidAndUserId takes a Byte.
     */
    SysUserBind getBindByUserId(@Param("userId") Long userId, @Param("cid") Long cid, @Param("systemSource") Integer systemSource);

    /**
     * 解绑
     *
     * @param cid                   绑定对象的唯一id，如企业id
     * @param userId                用户id
     * @param systemSource          用户来源系统
     * @param createBy              操作用户id
     */
    int unbindByCidAndUserId(@Param("cid") Long cid, @Param("userId") Long userId, @Param("systemSource") Byte systemSource, @Param("createBy") Long createBy);


    List<ImpeachBindInfoVo> getImpeachBindInfo(@Param("param") ImpeachBindInfoSearchParam param);

    Boolean toFocusPhone(@Param("bindTel") String bindTel, @Param("focus") Byte focus);

    /**
     * Both the current and the new contact name and phone are bound. The mapped SQL decides which
     * rows change.
     */
    void updateBindInfo(@Param("cid") Long cid,
                        @Param("newContactName") String newContactName,
                        @Param("newContactPhone") String newContactPhone,
                        @Param("currentContactName") String currentContactName,
                        @Param("currentContactPhone") String currentContactPhone
    );

    /**
     * Returns every bind row for the id as a list, while getBindCount returns one summary object
     * for the same id.
     */
    List<SysUserBind> getDetail(@Param("id") Long id);
    ImpeachBindInfoDetailVo getBindCount(@Param("id") Long id);

}
