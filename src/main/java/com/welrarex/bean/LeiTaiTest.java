package com.welrarex.bean;

/**
 * 擂台试卷
 */
public class LeiTaiTest {
}
