package com.jalnoren.plugin.videoview.activity;

/**
 * 本地视频:与盒子视频一样全屏播放 VIDEO_PATH,播完或按返回键关闭
 */
public class NormalVideoActivity extends BoxVideoActivity {
}
