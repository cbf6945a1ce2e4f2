// Stand-in for FFmpegKit's com.arthenica.ffmpegkit.Statistics (the app's StatisticsCallback does
// nothing with it; the stand-in's runs report no statistics).
package com.arthenica.ffmpegkit;

public class Statistics {
}
