/*
 * Lists, saves, replies to, features and soft-deletes product comments, and counts them for
 * statistics. The five list methods share one pattern: a mapper query, then an overlay of the
 * display name and avatar from CommentFake onto rows whose userId is 0. saveComment limits real
 * users to three comments per product, filters sensitive words, and for fake comments stores the
 * profile row keyed by the new comment id. It then recomputes the product's score. Deletion only
 * sets isDel, and the count methods exclude those rows.
 */
package com.dalsario.commons.service.impl;

import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.ruoyi.common.exception.ServiceException;
import com.ruoyi.common.utils.DateUtils;
import com.dalsario.common.filter.SensitiveFilter;
import com.dalsario.commons.dao.CommentReplyDao;
import com.dalsario.commons.domain.CommentFake;
import com.dalsario.commons.domain.CommentReply;
import com.dalsario.commons.domain.Product;
import com.dalsario.commons.request.CommentReplyRequest;
import com.dalsario.commons.response.CommentReplyResponse;
import com.dalsario.commons.service.CommentFakeService;
import com.dalsario.commons.service.CommentReplyService;
import com.dalsario.commons.service.ProductService;
import com.dalsario.utils.AttachmentUtil;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 商品评价Service业务层处理
 */
@Service
public class CommentReplyServiceImpl extends ServiceImpl<CommentReplyDao, CommentReply> implements CommentReplyService {
    private static final Logger log = LoggerFactory.getLogger(CommentReplyServiceImpl.class);

    private ProductService productService;
    private CommentFakeService commentFakeService;

    private AttachmentUtil attachmentUtil;
    // 敏感词过滤器
    private SensitiveFilter sensitiveFilter;

    /**
     * 获取商品评语
     *
     * @param productId
     * @return
     */
    @Override
    public List<CommentReplyResponse> listByProduct(Long productId) {
        List<CommentReplyResponse> resultList = baseMapper.listByProduct(productId);
        // The filtered list holds the same objects as resultList, so the setters below change the
        // returned rows.
        List<CommentReplyResponse> fakeList = resultList.stream().filter(r -> (r.getUserId() == 0)).collect(Collectors.toList());
        fakeList.forEach(commentReply->{
            // One extra query per fake row; if no profile exists, the mapper's name and avatar
            // stay.
            CommentFake commentFake = commentFakeService.getByReplyId(commentReply.getId());
            if (ObjectUtil.isNotNull(commentFake)){
                commentReply.setAvatar(commentFake.getAvatar());
                commentReply.setUserName(commentFake.getUserName());
            }
        });
        return resultList;
    }

    /**
     * 根据工作人员获取评语
     *
     * @param workerUserId
     * @return
     */
    @Override
    public List<CommentReplyResponse> listByWorker(Long workerUserId) {
        List<CommentReplyResponse> resultList = baseMapper.listByWorker(workerUserId);
        // Same fake-profile overlay as listByProduct, applied to the worker's comments.
        List<CommentReplyResponse> fakeList = resultList.stream().filter(r -> (r.getUserId() == 0)).collect(Collectors.toList());
        fakeList.forEach(commentReply->{
            CommentFake commentFake = commentFakeService.getByReplyId(commentReply.getId());
            if (ObjectUtil.isNotNull(commentFake)){
                commentReply.setAvatar(commentFake.getAvatar());
                commentReply.setUserName(commentFake.getUserName());
            }
        });
        return resultList;
    }

    /**
     * 根据店铺获取评语
     *
     * @param shopId
     * @return
     */
    @Override
    public List<CommentReplyResponse> listByShop(Long shopId) {
        List<CommentReplyResponse> resultList = baseMapper.listByShop(shopId);
        // Same fake-profile overlay, applied to the shop's comments.
        List<CommentReplyResponse> fakeList = resultList.stream().filter(r -> (r.getUserId() == 0)).collect(Collectors.toList());
        fakeList.forEach(commentReply->{
            CommentFake commentFake = commentFakeService.getByReplyId(commentReply.getId());
            if (ObjectUtil.isNotNull(commentFake)){
                commentReply.setAvatar(commentFake.getAvatar());
                commentReply.setUserName(commentFake.getUserName());
            }
        });
        return resultList;
    }

    /**
     * 根据用户获取自己发布的商品的评语
     *
     * @param userId
     * @return
     */
    @Override
    public List<CommentReplyResponse> listByProductUser(Long userId) {
        List<CommentReplyResponse> resultList = baseMapper.listByProductUser(userId);
        // Same fake-profile overlay, applied to comments on the user's own products.
        List<CommentReplyResponse> fakeList = resultList.stream().filter(r -> (r.getUserId() == 0)).collect(Collectors.toList());
        fakeList.forEach(commentReply->{
            CommentFake commentFake = commentFakeService.getByReplyId(commentReply.getId());
            if (ObjectUtil.isNotNull(commentFake)){
                commentReply.setAvatar(commentFake.getAvatar());
                commentReply.setUserName(commentFake.getUserName());
            }
        });
        return resultList;
    }

    /**
     * 获取商品评语
     *
     * @param productId 商品编号
     * @param userId    用户编号
     * @param title     标题
     * @param content   内容
     * @param isReply   是否回复
     * @return
     */
    @Override
    public List<CommentReplyResponse> listBy(Integer productId, String userId, String title, String content, Integer isReply) {
        List<CommentReplyResponse> resultList = baseMapper.listBy(productId, userId, title, content, isReply);
        // Same fake-profile overlay, applied to the filtered admin listing.
        List<CommentReplyResponse> fakeList = resultList.stream().filter(r -> (r.getUserId() == 0)).collect(Collectors.toList());
        fakeList.forEach(commentReply->{
            CommentFake commentFake = commentFakeService.getByReplyId(commentReply.getId());
            if (ObjectUtil.isNotNull(commentFake)){
                commentReply.setAvatar(commentFake.getAvatar());
                commentReply.setUserName(commentFake.getUserName());
            }
        });
        return resultList;
    }

    /**
     * 回复评语
     *
     * @param id
     * @param replyContent
     * @return
     */
    @Override
    public Boolean saveReply(Integer id, String replyContent) {
        if (replyContent != null) {
            // Trims the reply text; a null reply is stored as null.
            replyContent = replyContent.trim();
        }
        CommentReply commentReply = this.getById(id);
        if (commentReply == null) {
            throw new ServiceException("没有查询到修改对象");
        }
        commentReply.setReplyContent(replyContent);
        commentReply.setReplyTime(DateUtils.getNowDate());
        // Marks the comment as answered together with the reply time.
        commentReply.setIsReply(1);
        return this.updateById(commentReply);
    }

    /**
     * 后台或APP保存商品评价
     *
     * @param dataRequest 商品评论请求
     * @param isFake      是否是虚拟评论
     * @param userId      用户编号，后台无用户
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean saveComment(CommentReplyRequest dataRequest, boolean isFake, Long userId) {
        // 同一用户对同一商品最多发布3条评论
        if (userId != null && !isFake){
            // Counts this user's non-deleted comments on the product; with 3 already present the
            // fourth is refused, while deleted ones free a slot.
            LambdaQueryWrapper<CommentReply> queryWrapper = Wrappers.lambdaQuery();
            queryWrapper.eq(CommentReply::getUserId, userId).eq(CommentReply::getIsDel, 0)
                    .eq(CommentReply::getProductId, dataRequest.getProductId());
            int count = this.count(queryWrapper);
            if(count >= 3){
                throw new ServiceException("最多只能发表3条评论");
            }
        }
        CommentReply commentReply = new CommentReply();
        BeanUtils.copyProperties(dataRequest, commentReply);
        // Images are stored without the attachment prefix.
        commentReply.setImages(attachmentUtil.clearPrefix(commentReply.getImages()));
        if (!isFake) {
            commentReply.setContent(sensitiveFilter.replaceSensitiveWord(commentReply.getContent()));
        }
        if (userId != null) {
            // When given, the caller's userId overrides whatever the property copy set.
            commentReply.setUserId(userId);
        }
        // Must run before the fake profile is built, because the insert assigns the id used as its
        // replyId.
        this.save(commentReply);
        if (isFake) {
            CommentFake commentFake = new CommentFake();
            commentFake.setAvatar(attachmentUtil.clearPrefix(dataRequest.getAvatar()));
            commentFake.setReplyId(commentReply.getId());
            commentFake.setUserName(dataRequest.getUserName());
            commentFakeService.save(commentFake);
        }
        // 更新商品评分
        Product product = productService.getById(dataRequest.getProductId());
        // The average is read after the insert, so it includes the new comment; under the
        // transaction a later failure rolls back the comment, the profile and the score.
        product.setScore(baseMapper.selectAvgScore(dataRequest.getProductId()));
        productService.updateById(product);
        return true;
    }

    /**
     * 修改精选状态
     *
     * @param id
     * @return
     */
    @Override
    public Boolean changeStatus(Integer id) {
        CommentReply commentReply = this.getById(id);
        if (commentReply == null) {
            throw new ServiceException("没有查询到修改对象");
        }
        // Toggles: 0 becomes 1, and any other value becomes 0.
        if (0 == commentReply.getIsSelected()) {
            commentReply.setIsSelected(1);
        } else {
            commentReply.setIsSelected(0);
        }
        return this.updateById(commentReply);
    }

    /**
     * 根据主键ID虚拟删除评论信息
     *
     * @param id
     * @return
     */
    @Override
    public Boolean fakeDelete(Integer id) {
        CommentReply commentReply = this.getById(id);
        if (commentReply != null) {
            // Soft delete; the row stays and only isDel changes to 1.
            commentReply.setIsDel(1);
            return this.updateById(commentReply);
        } else {
            throw new ServiceException("没有查询到删除对象");
        }
    }

    /**
     * 统计整个系统的评论数量
     *
     * @return
     */
    @Override
    public Integer getNumByAll() {
        LambdaQueryWrapper<CommentReply> queryWrapper = Wrappers.lambdaQuery();
        // Unlike the date counts, this passes the boolean false as the isDel value instead of 0.
        queryWrapper.eq(CommentReply::getIsDel, false);
        return this.count(queryWrapper);
    }

    /**
     * 根据日期统计整个系统的评论数量
     *
     * @return
     */
    @Override
    public Integer getNumByDate(String date) {
        QueryWrapper<CommentReply> queryWrapper = new QueryWrapper<>();
        // Only the id column is selected, since just the count is needed.
        queryWrapper.select("id");
        queryWrapper.eq("is_del", 0);
        // 使用日期格式函数date_format
        queryWrapper.apply("date_format(create_time, '%Y-%m-%d') = {0}", date);
        return this.count(queryWrapper);
    }

    /**
     * 统计某一周期整个系统的评论数量
     *
     * @param startDate 起始
     * @param endDate   结束
     * @return
     */
    @Override
    public Integer getNumByPeriod(String startDate, String endDate) {
        QueryWrapper<CommentReply> queryWrapper = new QueryWrapper<>();
        queryWrapper.select("id");
        queryWrapper.eq("is_del", 0);
        // 使用日期格式函数date_format
        queryWrapper.apply("date_format(create_time, '%Y-%m-%d') between {0} and {1}", startDate, endDate);
        return this.count(queryWrapper);
    }

    /**
     * Spring supplies the collaborators through this constructor.
     */
    public CommentReplyServiceImpl(ProductService productService, CommentFakeService commentFakeService, AttachmentUtil attachmentUtil, SensitiveFilter sensitiveFilter) {
        this.productService = productService;
        this.commentFakeService = commentFakeService;
        this.attachmentUtil = attachmentUtil;
        this.sensitiveFilter = sensitiveFilter;
    }
}
