package com.belvodex.syh.model

/** The stage a project is in; NOT_LIMIT stands for "any stage" in subscriptions. */
enum class ProjectStage(val id: String, val stageName: String) {
    NOT_LIMIT("0", "不限"),
    APPROVAL("1", "立项"),
    DESIGN("2", "设计"),
    BIDDING("3", "招标"),
    CONSTRUCTION("4", "施工"),
    COMPLETION("5", "竣工")
}
