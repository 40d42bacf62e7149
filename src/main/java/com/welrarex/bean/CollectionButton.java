package com.welrarex.bean;

/**
 * 收藏/选课/下载/删除等操作的返回结果
 */
public class CollectionButton extends BaseResultBean {
}
