package com.cloud.util
