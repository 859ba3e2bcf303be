package app.api;

/**
 * 应用各模块网络接口（正在编写）
 */
public class RecruitApi2 {
}
