package com.lq.position.activity.history
